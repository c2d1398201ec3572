#!/usr/bin/env python3
"""Stand-in for a T-Pod USB thermometer on a virtual COM port.

It opens a pseudo-terminal, links ./COMn in the current folder to it and answers the pod's
one-byte commands the way the program uses them:
  0xC8 stop streaming, back to Celsius, reply the identity line
  0xCD reply the probe serial      0xCC reply the pod serial
  0xD3 stream a line of readings about every 100 ms
  0xC9 / 0xE3 reply OK, then read in Celsius / Fahrenheit
  0xE7, 0xCA no reply
The temperatures given (in Celsius) are streamed in turn, the same value on every channel.

  python3 stubs/tpod.py [--channels N] COM3 POD_SERIAL PROBE_SERIAL TEMP [TEMP ...]
"""
import argparse
import os
import select
import signal
import sys
import time
import tty

REPLY_DELAY = 0.02  # as a device at 57600 baud would answer
STREAM_PERIOD = 0.1


def main():
    parser = argparse.ArgumentParser(description="T-Pod thermometer stand-in")
    parser.add_argument("--channels", type=int, default=1)
    parser.add_argument("port")
    parser.add_argument("pod_serial")
    parser.add_argument("probe_serial")
    parser.add_argument("temps", type=float, nargs="+")
    args = parser.parse_args()

    master, slave = os.openpty()
    tty.setraw(slave)
    tty.setraw(master)
    os.set_blocking(master, False)
    link = os.path.abspath(args.port)
    if os.path.lexists(link):
        os.remove(link)
    os.symlink(os.ttyname(slave), link)

    def stop(*_):
        if os.path.lexists(link):
            os.remove(link)
        sys.exit(0)

    signal.signal(signal.SIGTERM, stop)
    signal.signal(signal.SIGINT, stop)

    def send(text):
        # A device drops what nobody reads rather than waiting for room.
        try:
            os.write(master, (text + "\r\n").encode("ascii"))
        except OSError:
            pass

    state = {"streaming": False, "celsius": True, "index": 0}
    pending = []  # (when, command)

    def reading():
        c = args.temps[state["index"] % len(args.temps)]
        state["index"] += 1
        value = c if state["celsius"] else c * 1.8 + 32
        return "  ".join(["%.2f" % value] * args.channels)

    def answer(command):
        if command == 0xC8:
            state["streaming"] = False
            state["celsius"] = True
            send("T-Pod %d-Ch" % args.channels)
        elif command == 0xCD:
            send(args.probe_serial)
        elif command == 0xCC:
            send(args.pod_serial)
        elif command == 0xD3:
            state["streaming"] = True
        elif command in (0xC9, 0xE3):
            send("OK")
            state["celsius"] = command == 0xC9

    print("%s ready on %s" % (args.port, os.ttyname(slave)), flush=True)
    next_line = time.monotonic()
    try:
        while True:
            now = time.monotonic()
            waits = [next_line - now] + [when - now for when, _ in pending]
            ready, _, _ = select.select([master], [], [], max(0, min(waits)))
            if ready:
                try:
                    data = os.read(master, 1024)
                except OSError:
                    data = b""
                pending.extend((time.monotonic() + REPLY_DELAY, b) for b in data)
            now = time.monotonic()
            while pending and pending[0][0] <= now:
                answer(pending.pop(0)[1])
            if now >= next_line:
                if state["streaming"]:
                    send(reading())
                next_line = now + STREAM_PERIOD
    finally:
        stop()


if __name__ == "__main__":
    main()
